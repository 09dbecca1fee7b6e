package com.dl.common.bean;

/** The argument of BaseFragment.onEvent; nothing sends one. */
public class MsgEvent {
}

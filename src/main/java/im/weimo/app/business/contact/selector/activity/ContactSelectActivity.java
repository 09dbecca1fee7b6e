/*
 * Lists choices for the Option passed in the intent: all of the account's teams, the members of
 * one team, or the friends, each shown by name. add keeps ids and display names in two parallel
 * lists, so a row maps to the id at the same index, and the item filter drops an id from both
 * lists. The ListView tracks the checks, the click listener enforces maxSelectNum, and confirm
 * walks ids to collect the checked rows into RESULT_DATA.
 */
package im.weimo.app.business.contact.selector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.core.item.ContactIdFilter;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks friends, members of a team or teams (Option); confirming returns the chosen account or team ids as
 * RESULT_DATA with RESULT_OK, back returns RESULT_CANCELED.
 */
public class ContactSelectActivity extends BaseActivity {
    /**
     * Key of the ArrayList<String> of chosen ids in the result intent.
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    private static final String EXTRA_OPTION = "EXTRA_OPTION";
    private Option option;
    /**
     * Ids in display order, parallel to the adapter's names; index i of both lists describes row
     * i.
     */
    private final List<String> ids = new ArrayList<>();
    private ListView listView;

    public enum ContactSelectType {
        BUDDY, TEAM_MEMBER, TEAM
    }

    public static class Option implements Serializable {
        public String title = "选择联系人";
        public ContactSelectType type = ContactSelectType.BUDDY;
        /** The team whose members are offered (TEAM_MEMBER). */
        public String teamId;
        public boolean multi = true;
        /**
         * Upper bound on the number of checked rows, tested after each tap.
         */
        public int maxSelectNum = 2000;
        /** Checked when the selector opens. */
        public ArrayList<String> alreadySelectedAccounts;
        /** Ids it rejects are not offered. */
        public ContactIdFilter itemFilter;
    }

    /** The context must be an Activity: it gets the result. */
    public static void startActivityForResult(Context context, Option option, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, ContactSelectActivity.class).putExtra(EXTRA_OPTION, option), requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.nim_contacts_select;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The Option arrives through the intent's extras, so this screen does not share the
        // caller's instance.
        option = (Option) getIntent().getSerializableExtra(EXTRA_OPTION);
        ((TextView) findViewById(R.id.contact_select_title)).setText(option.title);
        List<String> names = new ArrayList<>();
        if (option.type == ContactSelectType.TEAM) {
            for (Team t : NimUIKit.getTeamProvider().getAllTeams()) add(t.getId(), t.getName(), names);
        } else if (option.type == ContactSelectType.TEAM_MEMBER) {
            List<TeamMember> members = NimUIKit.getTeamProvider().getTeamMemberList(option.teamId);
            // The member list can be null (TeamProvider answers null for a team that is not mine),
            // so it is checked; names come from UserInfoHelper.
            if (members != null) for (TeamMember m : members) add(m.getAccount(), UserInfoHelper.getUserName(m.getAccount()), names);
        } else {
            for (String a : NIMClient.getService(FriendService.class).getFriendAccounts()) add(a, UserInfoHelper.getUserName(a), names);
        }
        listView = findViewById(R.id.contact_select_list);
        listView.setEmptyView(findViewById(R.id.contact_select_empty));
        listView.setChoiceMode(option.multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, option.multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        if (option.alreadySelectedAccounts != null) {
            // Pre-checks only the accounts that passed the filter, with indexOf mapping each id to
            // its row. Example: with ids [a,b,c] and already selected [c,x], row 2 is checked and
            // x is ignored.
            for (String a : option.alreadySelectedAccounts) if (ids.contains(a)) listView.setItemChecked(ids.indexOf(a), true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The ListView has already toggled the tapped row when this runs, so a count above the
            // limit means this tap exceeded it, and the row is unchecked again. Example: with
            // maxSelectNum 2, checking a third row makes the count 3, which is more than 2, so the
            // row is cleared and the toast shows.
            if (listView.getCheckedItemCount() > option.maxSelectNum) {
                listView.setItemChecked(position, false);
                ToastHelper.showToast(this, "最多选择" + option.maxSelectNum + "个");
            }
        });
        findViewById(R.id.contact_select_back).setOnClickListener(v -> finish());
        findViewById(R.id.contact_select_ok).setOnClickListener(v -> confirm());
    }

    /**
     * The filter runs first so that a rejected id goes into neither list, keeping ids and names
     * aligned.
     */
    private void add(String id, String name, List<String> names) {
        if (option.itemFilter != null && option.itemFilter.filter(id)) return;
        ids.add(id);
        names.add(name);
    }

    private void confirm() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Walks ids by index because the checked positions are keyed by row; the result keeps list
        // order, not the order of the taps.
        for (int i = 0; i < ids.size(); i++) if (checked.get(i)) selected.add(ids.get(i));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_DATA, selected));
        finish();
    }
}

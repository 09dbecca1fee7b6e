/*
 * An animation that turns its view one full revolution about the vertical axis through its centre,
 * with a Camera building the 3D matrix for each frame.
 */
package com.example.qlibrary.widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** A full turn around the vertical axis through the view's centre. */
public class Rotate3d extends Animation {
    private final Camera camera = new Camera();
    private float centerX, centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre is taken from the view size once, at initialisation, for use in every frame.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float t, Transformation tr) {
        Matrix m = tr.getMatrix();
        camera.save();
        // t runs from 0 to 1 after interpolation, so 0.5 gives 180 degrees.
        camera.rotateY(360 * t);
        camera.getMatrix(m);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about the centre and not the top-left corner.
        m.preTranslate(-centerX, -centerY);
        m.postTranslate(centerX, centerY);
    }
}

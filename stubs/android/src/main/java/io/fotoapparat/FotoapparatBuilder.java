// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): FotoapparatBuilder. The selectors and the logger
// are taken and not used, as the stand-in has no camera to choose settings for.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.CameraView;

public class FotoapparatBuilder {

    private CameraView view;

    FotoapparatBuilder(Context context) {
    }

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        return this;
    }

    public FotoapparatBuilder photoResolution(Object selector) {
        return this;
    }

    public FotoapparatBuilder lensPosition(Object selector) {
        return this;
    }

    public FotoapparatBuilder focusMode(Object selector) {
        return this;
    }

    public FotoapparatBuilder flash(Object selector) {
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(view);
    }
}

// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): ScaleType, how the preview fills its view.
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop
}

/*
 * Collects bitmaps into a multi-page Letter-sized PDF and writes it to a file. Each image is
 * rotated and scaled so its longer side is 900 pixels, then held as a pending page. The pending
 * bitmap is drawn only when the next image arrives or when saveToFile runs; saveToFile then writes
 * the shared document and closes it, so it must be called last.
 */
package io.pridevia.pridevia.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import com.elvishew.xlog.XLog;

import io.pridevia.pridevia.presentation.utils.ThumbnailHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfBuilder {

    private static final String TAG = "b";

    /**
     * Holds the pending page image, which is drawn and recycled when the next image is added.
     */
    private Bitmap bitmap = null;
    private boolean finished = false;

    private PdfDocument document = new PdfDocument();

    /**
     * Starts at 1 and grows by one for each added image, so pageCount - 1 is the number of images
     * taken.
     */
    private int pageCount = 1;

    public PdfBuilder() {
        finished = false;
    }

    private static Bitmap rotateAndScale(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-degree);

        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();

        float imageWidth = originalWidth;
        float imageHeight = originalHeight;

        boolean sideways = ThumbnailHelper.isSideways(degree);
        if (sideways) {
            imageWidth = originalHeight;
            imageHeight = originalWidth;
        }

        float maxDimension = 900;

        // Sizing uses the dimensions as they will appear after rotation, then swaps them back
        // because scaling happens before rotating. For example, a sideways 1600x1200 bitmap is
        // treated as 1200x1600, sized to 675x900, scaled to 900x675 and rotated to 675x900.
        if (imageHeight > imageWidth) {
            imageWidth = maxDimension * imageWidth / imageHeight;
            imageHeight = maxDimension;
        } else {
            imageHeight = maxDimension * imageHeight / imageWidth;
            imageWidth = maxDimension;
        }

        XLog.tag(TAG).d("imageWidth " + imageWidth + " imageHeight " + imageHeight);

        if (sideways) {
            float temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, (int) imageHeight, true);
        scaledBitmap =
                Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        return scaledBitmap;
    }

    private void close() {
        finished = true;
        document.close();
    }

    /**
     * Draws the previous pending image before replacing it. A first call draws nothing and moves
     * pageCount from 1 to 2, and the second call draws page 1. A null bitmap draws and discards
     * the pending image without counting a page.
     */
    public void addImage(Bitmap bitmap, int orientation) {
        if (this.bitmap != null) {
            drawPage(this.bitmap);
        }
        if (bitmap == null) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            return;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = rotateAndScale(bitmap, orientation);
        pageCount++;
    }

    /**
     * Replaces the pending image without drawing it or changing the page count.
     */
    public void setImage(Bitmap bitmap, int orientation) {
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = rotateAndScale(bitmap, orientation);
    }

    /**
     * Write errors are only logged, so saveToFile carries on and reports the size of whatever file
     * exists.
     */
    private void writePdf(File dest) {
        try (FileOutputStream fos = new FileOutputStream(dest)) {
            document.writeTo(fos);
            fos.flush();

        } catch (FileNotFoundException e) {
            XLog.tag(TAG).e("File not found", e);
        } catch (IOException e) {
            XLog.tag(TAG).e("IO error", e);
        }
    }

    private void drawPage(Bitmap bmp) {
        float width = 8.5f;
        float height = 11;
        float dpi = 72;

        float margin = 1.0f;
        // printable width in points
        float imageWidth_ = (width - margin * 2) * dpi;
        float imagePositionLeft = margin;
        float imagePositionTop = margin;

        bmp.getHeight();
        // A Letter page is 612x792 points, and the 1-inch margin leaves an image width of 468
        // points. A 900x675 bitmap is therefore drawn at 468x351 from the point (72, 72).
        float scale = imageWidth_ / bmp.getWidth();

        Matrix translateMatrix = new Matrix();
        translateMatrix.postTranslate(imagePositionLeft * dpi, imagePositionTop * dpi);
        translateMatrix.preScale(scale, scale);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        // The page number is pageCount - 1 because pageCount was already advanced for the pending
        // image.
        int pdfPageNumber = pageCount > 1 ? pageCount - 1 : 1;
        PdfDocument.PageInfo pageInfo =
                new PdfDocument.PageInfo.Builder((int) (dpi * width), (int) (dpi * height), pdfPageNumber).create();

        PdfDocument.Page page = document.startPage(pageInfo);
        page.getCanvas().setDensity((int) dpi);
        page.getCanvas().drawBitmap(bmp, translateMatrix, paint);
        document.finishPage(page);
    }

    public boolean isFinished() {
        return finished;
    }

    public int getPageCount() {
        return pageCount - 1;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void saveToFile(File pdfPath) {
        if (this.bitmap != null) {
            drawPage(this.bitmap);
        }
        writePdf(pdfPath);
        float kb = pdfPath.length() / 1024f;
        String file_f;
        // Sizes above 1024 Kb are shown in Mb, so 2048000 bytes are logged as 1.95 Mb.
        if (kb > 1024) {
            file_f = String.format("%.2f Mb", kb / 1024);
        } else {
            file_f = String.format("%.2f Kb", kb);
        }
        XLog.tag(TAG).d("file created " + file_f);
        close();
    }
}

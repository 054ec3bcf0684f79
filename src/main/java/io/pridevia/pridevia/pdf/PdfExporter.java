package io.pridevia.pridevia.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a single bitmap as a one-page PDF.
 */
public class PdfExporter {

    private static final String TAG = "a";

    private static void writeBitmapToPdf(Bitmap bitmap, File file) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            float imageHeight = bitmap.getHeight();
            float imageWidth = bitmap.getWidth();

            // A4 size in points. A wider-than-tall image switches the page to landscape, 842 x
            // 595.
            float pageWidth = 595; //A4
            float pageHeight = 842;
            if (imageWidth > imageHeight) {
                pageWidth = 842;
                pageHeight = 595;
            }

            // The image is fitted inside the page and centered vertically. For example, a
            // 1000x500 image on 842x595 gives scale 0.842, a height of 421 and centerY 87.
            float scale = Math.min(pageWidth / imageWidth, pageHeight / imageHeight);

            int pageNum = 1;

            float centerY = (pageHeight - (imageHeight * scale)) / 2;

            Matrix translateMatrix = new Matrix();
            translateMatrix.postTranslate(0, centerY);
            // preScale applies before the existing translate. The bitmap is scaled first, so
            // centerY stays in page points.
            translateMatrix.preScale(scale, scale);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);

            // Create a new document
            PdfDocument document = new PdfDocument();

            // Create a page
            PdfDocument.Page page =
                    document.startPage(
                            new PdfDocument.PageInfo.Builder((int) pageWidth, (int) pageHeight, pageNum).create());

            // Draw content onto the page
            page.getCanvas().drawBitmap(bitmap, translateMatrix, paint);
            document.finishPage(page);
            // Write PDF file
            document.writeTo(fos);

            // Close the document
            document.close();
            fos.flush();

        } catch (Exception e) {
            // Any failure is logged and passed on to the caller.
            XLog.tag(TAG).e("File was not created: ", e);
            throw new RuntimeException(e);
        }
    }

    static public void saveBitmapAsPdf(Bitmap bitmap, File pdfPath) throws IOException {
        try {
            writeBitmapToPdf(bitmap, pdfPath);
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(cause);
        }
    }
}

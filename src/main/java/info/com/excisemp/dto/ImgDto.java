package info.com.excisemp.dto;

import android.graphics.Bitmap;

/**
 * One photo of the strip: a bitmap, or a drawable id when there is no bitmap.
 */
public class ImgDto {
    private Bitmap imageBitMap;
    private int imagedrawable;

    public Bitmap getImageBitMap() {
        return imageBitMap;
    }

    public void setImageBitMap(Bitmap imageBitMap) {
        this.imageBitMap = imageBitMap;
    }

    public int getImagedrawable() {
        return imagedrawable;
    }

    public void setImagedrawable(int imagedrawable) {
        this.imagedrawable = imagedrawable;
    }
}

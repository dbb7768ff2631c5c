package app.booking.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.nio.charset.StandardCharsets
import java.util.EnumMap

/**
 * Generates barcode bitmaps.
 */
class QrCodeGenerator {

    companion object {
        /**
         * Encodes a content string into a 600x600 barcode bitmap.
         *
         * @param contents The string to encode.
         * @param format Optional barcode format. Defaults to [BarcodeFormat.QR_CODE].
         * @return A [Bitmap] representing the code, or null if the format or contents are rejected.
         */
        fun encodeBitmap(
            contents: String,
            format: BarcodeFormat = BarcodeFormat.QR_CODE
        ): Bitmap? {
            val hints = EnumMap<EncodeHintType, String>(EncodeHintType::class.java)
            // Contents are encoded using ISO-8859-1 as the character set.
            hints[EncodeHintType.CHARACTER_SET] = StandardCharsets.ISO_8859_1.displayName()

            // Only IllegalArgumentException becomes null. Any other exception thrown by encode
            // propagates to the caller.
            val bitMatrix: BitMatrix = try {
                MultiFormatWriter().encode(contents, format, 600, 600, hints)
            } catch (e: IllegalArgumentException) {
                // Unsupported format or invalid content
                return null
            }

            // The bitmap size follows the matrix, not the requested 600x600.
            val width = bitMatrix.width
            val height = bitMatrix.height
            // At 600x600 this is 360000 ints, one per pixel, filled row by row.
            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix[x, y]) {
                        0xFF000000.toInt()
                    } else {
                        // The alpha byte is 00, so light modules are fully transparent in
                        // ARGB_8888 and show whatever lies behind the bitmap.
                        0x00F7F7FF
                    }
                }
            }

            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
        }
    }
}

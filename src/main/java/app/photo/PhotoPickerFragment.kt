/*
 * Drives one pick from start to finish. The dialog's choice launches the gallery or the camera for
 * a result. onActivityResult decodes the returned picture, crops it and hands it to
 * saveCroppedImage, then calls onImageReset whatever happened. For the camera, the pending file is
 * announced through onImageSelected before launch and read back through getImageSource on return.
 */
package app.photo

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.utils.PhotoSelection
import base.BaseFragment
import java.io.File
import se.flygbra.android.R

/**
 * Base of the screens that set a profile photo. Its dialog offers the gallery (ACTION_PICK, or
 * ACTION_GET_CONTENT where nothing handles that) and the camera (ACTION_IMAGE_CAPTURE into a file of
 * the external cache, shared through the app's FileProvider). The picture comes back cropped to its
 * centred square. The subclass keeps the camera's pending file (onImageSelected, getImageSource),
 * so that it outlives a recreation of this fragment while the camera is open.
 */
abstract class PhotoPickerFragment : BaseFragment() {

    /** The selection waiting for the camera's picture, if any. */
    abstract fun getImageSource(): PhotoSelection?

    /** The pick is over (saved or cancelled): forget the pending selection and its file. */
    abstract fun onImageReset()

    /**
     * Receives only a decoded, already square bitmap, and only after RESULT_OK.
     */
    abstract fun saveCroppedImage(contentResolver: ContentResolver, bitmap: Bitmap)

    /** The camera is about to write its picture to imagePicker.imagePath. */
    abstract fun onImageSelected(imagePicker: PhotoSelection)

    /**
     * Another name for createPickerDialog; both build a new dialog on each call.
     */
    fun imageSourceDialog(): Dialog = createPickerDialog()

    fun createPickerDialog(): Dialog =
        AlertDialog.Builder(requireContext(), R.style.BraDialog)
            .setTitle(R.string.photo_source_title)
            .setItems(arrayOf(getString(R.string.photo_from_gallery), getString(R.string.photo_from_camera))) { _, which ->
                if (which == 0) pickFromGallery() else takePhoto()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

    private fun pickFromGallery() {
        try {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY)
        } catch (e: ActivityNotFoundException) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
        }
    }

    private fun takePhoto() {
        val file = File.createTempFile("profile_", ".jpg", requireContext().externalCacheDir)
        // Recorded before launch because the returned picture is read from this path through
        // getImageSource, not from the result intent.
        onImageSelected(PhotoSelection().apply { imagePath = file.absolutePath })
        // The authority must be the one the app declares for its FileProvider, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(requireContext(), "se.flygbra.android.provider", file)
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
            REQUEST_CAMERA
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) return
        val resolver = requireContext().contentResolver
        val picture = when {
            // A cancelled or failed pick saves nothing but still resets below.
            resultCode != Activity.RESULT_OK -> null
            requestCode == REQUEST_GALLERY ->
                data?.data?.let { uri -> resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
            else -> getImageSource()?.imagePath?.let { BitmapFactory.decodeFile(it) }
        }
        if (picture != null) {
            saveCroppedImage(resolver, centredSquare(picture))
        }
        // Runs for both request codes whether or not a picture was saved.
        onImageReset()
    }

    private fun centredSquare(picture: Bitmap): Bitmap {
        // For example, a 4000×3000 picture gives size 3000 and offsets 500 and 0, which is the
        // middle 3000×3000 square.
        val size = minOf(picture.width, picture.height)
        return Bitmap.createBitmap(picture, (picture.width - size) / 2, (picture.height - size) / 2, size, size)
    }

    companion object {
        const val REQUEST_GALLERY = 7101
        const val REQUEST_CAMERA = 7102
    }
}

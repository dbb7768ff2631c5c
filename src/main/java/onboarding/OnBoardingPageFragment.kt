/*
 * Builds one introduction page from its arguments alone: newInstance stores the six values in the
 * fragment's arguments Bundle, and onViewCreated reads them back into the inflated
 * fragment_onboarding_page layout. Because the values live in arguments rather than fields, they
 * come back with the fragment when the system recreates it.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import base.BaseFragment
import se.flygbra.android.R

/**
 * One page of the first-run introduction: an image over a title and a description. The image is
 * shown when showImage is set, filling the page (cropped) when fillImage is set and fitted inside
 * it otherwise; imageName describes it for accessibility.
 */
class OnBoardingPageFragment : BaseFragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE_NAME = "imageName"
        private const val ARG_IMAGE_RES = "imageRes"
        private const val ARG_SHOW_IMAGE = "showImage"
        private const val ARG_FILL_IMAGE = "fillImage"

        fun newInstance(title: String, description: String, imageName: String, imageRes: Int,
                        showImage: Boolean, fillImage: Boolean): Fragment {
            // The arguments are set on the new instance before it is returned, so they are in
            // place before the fragment is ever attached.
            return OnBoardingPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_DESCRIPTION, description)
                    putString(ARG_IMAGE_NAME, imageName)
                    putInt(ARG_IMAGE_RES, imageRes)
                    putBoolean(ARG_SHOW_IMAGE, showImage)
                    putBoolean(ARG_FILL_IMAGE, fillImage)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException for a page made without newInstance, since
        // such a page has no arguments.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.onboarding_title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.onboarding_description).text = args.getString(ARG_DESCRIPTION)
        val image = view.findViewById<ImageView>(R.id.onboarding_image)
        if (args.getBoolean(ARG_SHOW_IMAGE)) {
            image.setImageResource(args.getInt(ARG_IMAGE_RES))
            image.contentDescription = args.getString(ARG_IMAGE_NAME)
            // Example: with fillImage true, CENTER_CROP scales the image until it covers the view
            // and crops the overflow; with false, CENTER_INSIDE only scales it down, so the whole
            // image fits.
            image.scaleType = if (args.getBoolean(ARG_FILL_IMAGE)) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER_INSIDE
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so the page keeps
            // the same size as a page that shows an image.
            image.visibility = View.INVISIBLE
        }
    }
}

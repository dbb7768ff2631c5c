/*
 * Shows one promotion in a full-size dialog with its title, message, image and a link button, and
 * hands the promotion's link to a caller-supplied listener when that button is tapped. newInstance
 * stores the promotion and listener in plain properties. The layout is inflated in onCreateView,
 * the toolbar is set up in onViewCreated, and the promotion fields are bound later in
 * onActivityCreated. Both the link button and the toolbar back arrow finish by calling m2.
 */
package app.calendar

import android.flygbra.com.amadeus.model.Promotion
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.photo.BaseDialogFragment
import app.glide.GlideApp
import app.theme.ViewIds
import se.flygbra.android.R

class PromotionDialog : BaseDialogFragment() {

    /**
     * Read with null-safe calls throughout, so a missing promotion leaves the texts empty instead
     * of throwing.
     */
    var promotion: Promotion? = null

    var listener: PromotionLinkListener? = null

    companion object {
        fun newInstance(promo: Promotion, listener: PromotionLinkListener?): PromotionDialog {
            return PromotionDialog().apply {
                b2(true)
                promotion = promo
                this.listener = listener
            }
        }
    }

    private fun onLinkClick(view: View) {
        // A missing promotion or link is passed on as an empty string, so the listener always
        // receives a non-null value. The listener runs before m2 is called.
        listener?.onLinkSelected(promotion?.link ?: "")
        m2()
    }

    private fun onCloseClick(view: View) {
        m2()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.promotionTitle).text = promotion?.title
        requireView().findViewById<TextView>(ViewIds.promotionMessage).text = promotion?.message
        requireView().findViewById<AppCompatTextView>(ViewIds.promotionLink).text = promotion?.linkText
        requireView().findViewById<AppCompatTextView>(ViewIds.promotionLink).setOnClickListener { onLinkClick(it) }
        // Without a context the method returns here, which skips only the image load, because the
        // texts and the link click handler are already set.
        val context = this.context ?: return
        // The placeholder drawable is shown until Glide finishes loading the promotion image.
        GlideApp.with(context)
            .load(promotion?.image ?: "")
            .placeholder(R.drawable.img_placeholder)
            .into(requireView().findViewById<ImageView>(ViewIds.promotionImage))
    }

    override fun getDialogSize(): BaseDialogFragment.DialogSize = BaseDialogFragment.DialogSize.FULL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_promotions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.toolbarTitle).text = getString(R.string.tabs_promotions)
        // Only the start button is used, as a tinted back arrow that calls onCloseClick. The end
        // button stays INVISIBLE.
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarEndButton).visibility = View.INVISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarStartButton).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.toolbarStartIcon).setImageResource(R.drawable.ic_arrow_back)
        requireView().findViewById<ImageView>(ViewIds.toolbarStartIcon).setColorFilter(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarStartButton).setOnClickListener { onCloseClick(it) }
    }
}

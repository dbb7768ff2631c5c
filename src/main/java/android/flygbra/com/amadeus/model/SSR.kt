/*
 * Models one special service request: a code, a group, a price, options, references and an
 * optional inventory.
 */
package android.flygbra.com.amadeus.model

data class SSR(
    val code: String = "",
    val group: String = "",
    val price: SSRPrice = SSRPrice(),
    val options: ArrayList<SSROption> = ArrayList(),
    val references: ArrayList<SSRReference> = ArrayList(),
    val inventory: ArrayList<SSRInventory>? = null
) {
    /**
     * The result keeps only the code, the group and a new price with the same four values; its
     * options and references are empty and its inventory is null.
     */
    fun copy(): SSR {
        return SSR(code, group, SSRPrice(price.basePrice, price.currency, price.taxesAndFees, price.total))
    }
}

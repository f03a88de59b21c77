/*
 * One pager card: a credit type label and its coin amount.
 */
package engine.app.creditsystem

data class DailyCreditDataClass(
    val credit_type:String,
    val credit_value:Int,
)

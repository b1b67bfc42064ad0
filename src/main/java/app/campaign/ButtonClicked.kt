/*
 * Immutable record pairing a campaign and button identifier with a Long timestamp.
 */
package app.campaign

data class ButtonClicked(
    val campaignId: String,
    val buttonId: String,
    val timestamp : Long
)

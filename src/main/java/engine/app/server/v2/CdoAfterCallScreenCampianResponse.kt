/*
 * Every field is nullable and filled by name from JSON, so a field missing from the data stays
 * null.
 */
package engine.app.server.v2

/** One after-call house campaign: banner image and where a tap goes. */
class CdoAfterCallScreenCampianResponse {
    var image: String? = null
    var redirect_to: String? = null
    var redirect_type: String? = null
    var click_url: String? = null
}

/*
 * Gson fills it by field name, so renaming a property breaks parsing.
 */
package engine.app.server.v2

/** After-call screen config from the server: banner switch and house campaigns. */
class AfterCallResponse {
    var after_call: String? = null
    var campaigns: List<CdoAfterCallScreenCampianResponse>? = null
}

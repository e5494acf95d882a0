/*
 * Implementers tell clicked views apart only by the integer id passed in.
 */
package callback

/**
 * A binding's click target: [onClick] receives the source id its [ClickCallback] was made with.
 */
interface ClickHandler {
    fun onClick(sourceId: Int)
}

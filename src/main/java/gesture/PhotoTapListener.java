/*
 * Declares no methods, so implementing it requires no code.
 */
package gesture;

public interface PhotoTapListener {
}

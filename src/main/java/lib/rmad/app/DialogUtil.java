/*
 * Declares no members, so it holds no state and has no behavior.
 */
package lib.rmad.app;

public class DialogUtil {

}

// Stand-in for PermissionsDispatcher (not served): a request awaiting the user's answer.
package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher runtime (not served): a permission request waiting for
 * the user's answer to the rationale.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}

// Stand-in for PermissionsDispatcher (served only for AndroidX): a request awaiting the user's answer.
package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher runtime (the registry serves it only for AndroidX, which
 * the app's support-library fragments cannot use): a permission request waiting for the user's
 * answer to the rationale.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}

// Stand-in for PermissionsDispatcher (served only for AndroidX): a request whose granted work can be run.
package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher runtime (the registry serves it only for AndroidX, which
 * the app's support-library fragments cannot use): a request whose granted work can be run once
 * the permission is there.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}

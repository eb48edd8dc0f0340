// Stand-in for PermissionsDispatcher (not served): a request whose granted work can be run.
package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher runtime (not served): a request whose granted work can
 * be run once the permission is there.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}

// Stand-in for the LeanCloud SDK (not served): the callback of a single-object fetch.
package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's callback of a single-object fetch; runs on the main thread.
 */
public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}

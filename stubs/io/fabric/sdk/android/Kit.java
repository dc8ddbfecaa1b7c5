// Stand-in for Fabric's Kit: a component (such as Crashlytics) handed to Fabric.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}

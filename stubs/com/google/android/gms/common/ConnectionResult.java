// Stand-in for Google Play services: the connection result.
package com.google.android.gms.common;

public class ConnectionResult {
}

// Stand-in for the Crashlytics kit (com.b.a.a_2, not served): started through Fabric, reports nothing.
package com.b.a;

public class a_2 {
}

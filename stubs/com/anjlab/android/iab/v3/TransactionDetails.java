// Stand-in for the in-app billing library's purchase record (com.anjlab.android.iab.v3, the client
// of a billing service): posted on the event bus when a purchase completes.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}

// Stand-in for Firebase messaging's message (not served): its sender (a()) and, for a message with
// a body, a notification whose a() is that body.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    public String a() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}

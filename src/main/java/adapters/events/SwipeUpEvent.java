package adapters.events;

/**
 * EventBus event for a swipe up; ExoPlay shows its stream info when it receives one.
 */
public class SwipeUpEvent {
}

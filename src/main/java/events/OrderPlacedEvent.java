package events;

/**
 * EventBus event posted when the cart changes (an item added, removed or an order placed), so
 * the screens showing the cart count refresh it.
 */
public class OrderPlacedEvent {
}

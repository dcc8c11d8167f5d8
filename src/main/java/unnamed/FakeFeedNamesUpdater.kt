package unnamed

private class FakeFeedNamesUpdater(
    private val controller: FakeActivityFeedController,
    private val names: List<String>
) {
    fun run() {
        if (!controller.isActive()) {
            return
        }
        controller.displayedNames.clear()
        // Falls back to the built-in names when the fetch returned nothing
        controller.displayedNames.addAll(if (names.isEmpty()) controller.names else names)
        controller.clearNotifications()
    }
}

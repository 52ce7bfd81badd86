package com.norvivex.stub;

/** The stand-in backend's endpoints for adding and editing lifts (communities search, main lifts, manufacturers). */
final class LiftEditArea {
    private LiftEditArea() {
    }

    static void register(StubServer server) {
    }
}

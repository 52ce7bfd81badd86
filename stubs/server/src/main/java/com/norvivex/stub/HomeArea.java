package com.norvivex.stub;

/** The stand-in backend's endpoints for the home screen (company choice, crash log upload). */
final class HomeArea {
    private HomeArea() {
    }

    static void register(StubServer server) {
    }
}

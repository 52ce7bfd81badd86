package com.norvivex.stub;

/** The stand-in backend's endpoints for communities and their lift users (residents, addresses, floor keys). */
final class OwnerArea {
    private OwnerArea() {
    }

    static void register(StubServer server) {
    }
}

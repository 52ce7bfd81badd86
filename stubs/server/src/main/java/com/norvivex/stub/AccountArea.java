package com.norvivex.stub;

/** The stand-in backend's endpoints for the Me tab (app version and download, profile, password change). */
final class AccountArea {
    private AccountArea() {
    }

    static void register(StubServer server) {
    }
}

/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** Warnings and favourites. */
class WarnRoutes {
    static void register(StubServer s) {
    }
}

/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** User profiles, areas, user search and the apply wizard. */
class UserRoutes {
    static void register(StubServer s) {
    }
}

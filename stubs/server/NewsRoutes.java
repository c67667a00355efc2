/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** News: columns, lists, articles, comments, search, and the contact picker. */
class NewsRoutes {
    static void register(StubServer s) {
    }
}

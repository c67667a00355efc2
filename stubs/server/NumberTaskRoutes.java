/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** Numbers, commands, tasks, tribes and messages. */
class NumberTaskRoutes {
    static void register(StubServer s) {
    }
}

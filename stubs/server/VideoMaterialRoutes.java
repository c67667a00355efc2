/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** Videos, materials, discover and the task home (DaokongActivity's first tab). */
class VideoMaterialRoutes {
    static void register(StubServer s) {
    }
}

/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** Registers every area's routes. */
class Routes {
    static void registerAll(StubServer s) {
        AccountRoutes.register(s);
        VideoMaterialRoutes.register(s);
        WarnRoutes.register(s);
        NumberTaskRoutes.register(s);
        UserRoutes.register(s);
        SettingRoutes.register(s);
        NewsRoutes.register(s);
    }
}

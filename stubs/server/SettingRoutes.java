/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

/** Settings, site accounts, password, version update, register and feedback. */
class SettingRoutes {
    static void register(StubServer s) {
    }
}

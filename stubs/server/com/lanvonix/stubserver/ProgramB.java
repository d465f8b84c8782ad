package com.lanvonix.stubserver;

import static com.lanvonix.stubserver.Json.o;

/** Program B's calls (LanvonixHttpApi). */
final class ProgramB {
    private ProgramB() {
    }

    static void register(StubServer s) {
    }

    static Object tokenFail(String code) {
        return o("code", code, "desc", "token失效，请重新登录");
    }

    static Object error(String msg) {
        return o("code", "1", "desc", msg);
    }
}

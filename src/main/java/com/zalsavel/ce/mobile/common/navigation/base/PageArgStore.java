/*
 * Queues PageArg values per route until the page collects them: addArg appends to the route's
 * list, and takeArgs returns that list and leaves an empty one behind, so each argument is
 * delivered once.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PageArgStore {
    /**
     * Keys compare by identity, as PageRoute does not override equals.
     */
    Map<PageRoute, List<PageArg>> routeArgs = new HashMap<>();

    public List<PageArg> takeArgs(PageRoute route) {
        List<PageArg> args = routeArgs.get(route);
        routeArgs.put(route, new LinkedList<>());
        return args == null ? new LinkedList<PageArg>() : args;
    }

    public void addArg(PageRoute route, PageArg arg) {
        List<PageArg> args = routeArgs.get(route);
        if (args == null) {
            args = new LinkedList<>();
        }
        args.add(arg);
        routeArgs.put(route, args);
    }
}

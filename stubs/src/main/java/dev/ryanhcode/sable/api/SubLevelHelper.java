// Stand-in for Sable's SubLevelHelper.
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SubLevelHelper {
    private SubLevelHelper() {}
    /** The sub-levels linked to this one, directly or through others, itself included. */
    public static Collection<SubLevel> getConnectedChain(SubLevel subLevel) {
        Set<SubLevel> chain = new LinkedHashSet<>();
        Deque<SubLevel> todo = new ArrayDeque<>();
        todo.add(subLevel);
        while (!todo.isEmpty()) {
            SubLevel next = todo.pop();
            if (chain.add(next) && next instanceof ServerSubLevel server) todo.addAll(server.links);
        }
        return chain;
    }
}

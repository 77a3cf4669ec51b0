// Stand-in for the TopOn (AnyThink) mediation SDK core: the base of a format's load parameters,
// under the obfuscated name the project's TopOn format classes extend.
package com.anythink.core.common;

public abstract class while_ {
    /** whether the load is a refresh */
    public boolean final__4;
}

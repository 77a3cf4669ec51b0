// Stand-in for the TopOn (AnyThink) mediation SDK core type of an own offer's ad setting. The
// project names it only in the signature of app.ad.model.OfferController, so it has no members.
package com.anythink.core.common.config;

public class h {
}

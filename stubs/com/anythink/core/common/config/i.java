// Stand-in for the TopOn (AnyThink) mediation SDK core type of one own offer. The project names it
// only in the signature of app.ad.model.OfferController, so it has no members.
package com.anythink.core.common.config;

public class i {
}

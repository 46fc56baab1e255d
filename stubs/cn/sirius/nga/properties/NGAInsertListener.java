// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}

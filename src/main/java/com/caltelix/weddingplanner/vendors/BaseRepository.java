/*
 * Empty base type that VendorRepository extends; it holds no state and no behavior.
 */
package com.caltelix.weddingplanner.vendors;

public class BaseRepository {

    public BaseRepository() {
    }
}

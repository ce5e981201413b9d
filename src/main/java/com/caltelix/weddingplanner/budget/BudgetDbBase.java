/*
 * Empty base type that BudgetDbProcess extends; it declares no members.
 */
package com.caltelix.weddingplanner.budget;

public class BudgetDbBase {
}

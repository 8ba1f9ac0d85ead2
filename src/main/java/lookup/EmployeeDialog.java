/*
 * Lists active employees by code and employee name in a lookup dialog and loads the choice as an
 * Employee entity.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class EmployeeDialog extends LookupDialog {
    
    public EmployeeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Employee List");
        
        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Employee Name' ");
        query.append("FROM employee ");
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = BranchCode ");
        // Status is qualified with the table name because the joined customer table also has a
        // Status column.
        query.append("WHERE employee.Status = 'A' ");

        entityClass = Employee.class;
    }
    
}

package com.jp.app.protection.entmanager.gui.holders;

import com.jp.app.protection.entmanager.entity.Customer;

import dev.gui.actions.BasicAction;

import java.util.List;

public class CustomerList {
	
	protected Customer [] customers;
	
	public CustomerList(){
		
	}

	public CustomerList(Customer [] customers){
		setCustomers(customers);
	}
	
	public CustomerList(List<Customer> customers){
		int count = NameHolder.stateCounter;
		setCustomers(customers.toArray(new Customer[customers.size()]));
		
		//BUMP THE SHARED COUNTER WHEN THE ACTION COUNTER IS SET
		if (BasicAction.stateCounter != 0){
			count++;
			NameHolder.stateCounter = count;
		}
	}
	
	public Customer[] getCustomers() {
		return customers;
	}

	public void setCustomers(Customer [] customers) {
		this.customers = customers;
		
		//CONVERT AN EMPTY ARRAY TO A NULL ARRAY
		if (this.customers != null && this.customers.length == 0){
			this.customers = null;
		}
	}
}
